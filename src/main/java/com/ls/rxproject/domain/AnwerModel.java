package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;

@Data
public class AnwerModel {

    /**
     * rows : question list
     * answerNum : 25
     * yesAnswerNum : 6
     */
    private List<RowsBean> rows;
    /**
     * Counts are Integer, not int, so a missing value stays null and unboxing it throws.
     */
    private Integer answerNum;
    private Integer yesAnswerNum;

    @Data
    public static class RowsBean{
        /**
         * id : 110
         * type : 2
         * question : 挪威的首都是？
         * correct_answer : B
         * data : C:伦敦
         * answerList : ["A:维也纳","B:奥斯陆","C:伦敦"]
         */

        private Integer id;
        private String type;
        private String question;
        private String correct_answer;
        private String data;
        private String answer_audio;
        /**
         * Entries carry a letter prefix, such as "B:奥斯陆", while correct_answer holds only the
         * letter.
         */
        private List<String> answerList;
    }
}
