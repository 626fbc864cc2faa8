/*
 * Gson target for the sign-up questions: status, message and the QuizListData rows.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Sign-up questions in fixed order: profession, services, hair types, client gender.
 */
public class QuizList {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Rows stay in the order of the JSON array; code that picks a question by index depends on
     * that order staying fixed.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<QuizListData> quizlistData = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<QuizListData> getQuizlistData() {
        return quizlistData;
    }
}
