/*
 * Response whose data is a list of reviews, each with two integer scores and a text.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetEvaOutput extends BaseOutput {

    private List<Eva> data;

    public List<Eva> getData() {
        return data;
    }

    public class Eva {

        /**
         * Both scores are plain ints, and this class sets no range on them.
         */
        private int reviewFuwu;
        private int reviewSudu;
        private String reviewContent;

        public int getReviewFuwu() {
            return reviewFuwu;
        }

        public int getReviewSudu() {
            return reviewSudu;
        }

        public String getReviewContent() {
            return reviewContent;
        }
    }
}
