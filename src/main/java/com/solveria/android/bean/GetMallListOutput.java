/*
 * Response whose data lists mall items. Each item has a numeric id and type id, a name, a point
 * cost, a money value, two image URLs and two text blocks.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetMallListOutput extends BaseOutput {

    private List<GetMallList> data;

    public List<GetMallList> getData() {
        return data;
    }

    public class GetMallList {

        private int integralUseId;
        private String integralUseName;
        /**
         * The point cost is an int, but canUseMoney is a string, so the money value must be parsed
         * before any arithmetic.
         */
        private int integralNum;
        private String canUseMoney;
        private String integralImgUrl;
        private String goodsImgUrl;
        private String goodsUseInstructions;
        private String goodsIntroduction;
        /**
         * integralTypeId is stored with each item; nothing here groups items by it.
         */
        private int integralTypeId;

        public int getIntegralUseId() {
            return integralUseId;
        }

        public String getIntegralUseName() {
            return integralUseName;
        }

        public int getIntegralNum() {
            return integralNum;
        }

        public String getCanUseMoney() {
            return canUseMoney;
        }

        public String getIntegralImgUrl() {
            return integralImgUrl;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public String getGoodsUseInstructions() {
            return goodsUseInstructions;
        }

        public String getGoodsIntroduction() {
            return goodsIntroduction;
        }

        public int getIntegralTypeId() {
            return integralTypeId;
        }
    }
}
