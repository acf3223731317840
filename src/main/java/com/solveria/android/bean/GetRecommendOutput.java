package com.solveria.android.bean;

import java.util.List;

/**
 * Response wrapper whose data holds recommended items, each with image and product URLs, a title
 * and a float sale price. The fields have no setters and are filled reflectively.
 */
public class GetRecommendOutput extends BaseOutput {

    /**
     * Null when the response carries no list, which is not the same as an empty list.
     */
    private List<GetRecommend> data;

    public List<GetRecommend> getData() {
        return data;
    }

    public class GetRecommend {

        private String imageUrlOne;
        private float salesPrice;
        private String productTitle;
        private String recommendProductUrl;

        public String getImageUrlOne() {
            return imageUrlOne;
        }

        public float getSalesPrice() {
            return salesPrice;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public String getRecommendProductUrl() {
            return recommendProductUrl;
        }
    }
}
