/*
 * Holds one quiz question entry parsed by Gson, with each String field filled from the JSON key in
 * its @SerializedName; absent keys leave null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizListData
{

    @SerializedName("ques_id")
    @Expose
    private String ques_id;
    /**
     * ques_par_id comes from a separate key from ques_id, and this class does not link the two.
     * Any grouping of questions by it is done by the code that reads a list of these objects.
     */
    @SerializedName("ques_par_id")
    @Expose
    private String ques_par_id;
    @SerializedName("ques_question")
    @Expose
    private String ques_question;
    @SerializedName("ques_type")
    @Expose
    private String ques_type;
    /**
     * ques_value stays raw text whatever ques_type holds; interpreting it per type is left to the
     * caller.
     */
    @SerializedName("ques_value")
    @Expose
    private String ques_value;

    public String getQues_id() {
        return ques_id;
    }

    public void setQues_id(String ques_id) {
        this.ques_id = ques_id;
    }

    public String getQues_type() {
        return ques_type;
    }

    public void setQues_type(String ques_type) {
        this.ques_type = ques_type;
    }

    public String getQues_par_id() {
        return ques_par_id;
    }

    public void setQues_par_id(String ques_par_id) {
        this.ques_par_id = ques_par_id;
    }

    public String getQues_question() {
        return ques_question;
    }

    public void setQues_question(String ques_question) {
        this.ques_question = ques_question;
    }

    public String getQues_value() {
        return ques_value;
    }

    public void setQues_value(String ques_value) {
        this.ques_value = ques_value;
    }
}
