/*
 * Models one comment from a JSON response, and the "replies" array nests more objects of the same
 * type, so Gson builds a tree of comments of any depth. Scalar fields are Strings copied as
 * received, and a missing key leaves its field null. The reply list starts empty, so when
 * "replies" is absent, callers can iterate it without a null check. The replies_count and lastkey
 * values come straight from the server and are stored apart from the list, so nothing keeps the
 * count equal to the number of replies actually loaded.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewCommentListData {

	/**
	 * The id is held as text, so match comments with equals.
	 */
	@SerializedName("c_comment_id")
	@Expose
	private String c_comment_id;

	@SerializedName("c_comment_pid")
	@Expose
	private String c_comment_pid;

	@SerializedName("c_comment_uid")
	@Expose
	private String c_comment_uid;

	@SerializedName("c_comment_postid")
	@Expose
	private String c_comment_postid;

	@SerializedName("c_comment")
	@Expose
	private String c_comment;

	@SerializedName("c_comment_status")
	@Expose
	private String c_comment_status;

	@SerializedName("c_comment_posttime")
	@Expose
	private String c_comment_posttime;

	@SerializedName("yurt90w_client_first_name")
	@Expose
	private String yurt90w_client_first_name;

	@SerializedName("yurt90w_client_image")
	@Expose
	private String yurt90w_client_image;

	@SerializedName("yurt90w_client_last_name")
	@Expose
	private String yurt90w_client_last_name;

	/**
	 * This is the count the server reports, kept as text; it can differ from replyListData.size()
	 * when only some replies were sent, for example 12 versus 3.
	 */
	@SerializedName("replies_count")
	@Expose
	private String replies_count;

	/**
	 * The JSON key "lastkey" is stored under a different Java name, replylastkey, so renaming the
	 * field has no effect on parsing but editing the annotation does.
	 */
	@SerializedName("lastkey")
	@Expose
	private String replylastkey;

	@SerializedName("c_verified_user")
	@Expose
	private String c_verified_user;

	/**
	 * The recursive type lets each reply carry its own replies. The empty initial list survives
	 * parsing only when the key is absent, because the constructor runs before Gson sets fields.
	 */
	@SerializedName("replies")
	@Expose
	private ArrayList<ViewCommentListData> replyListData = new ArrayList<>();

	public String getC_comment_id() {
		return c_comment_id;
	}

	public void setC_comment_id(String c_comment_id) {
		this.c_comment_id = c_comment_id;
	}

	public String getC_comment_pid() {
		return c_comment_pid;
	}

	public void setC_comment_pid(String c_comment_pid) {
		this.c_comment_pid = c_comment_pid;
	}

	public String getC_comment_uid() {
		return c_comment_uid;
	}

	public void setC_comment_uid(String c_comment_uid) {
		this.c_comment_uid = c_comment_uid;
	}

	public String getC_comment_postid() {
		return c_comment_postid;
	}

	public void setC_comment_postid(String c_comment_postid) {
		this.c_comment_postid = c_comment_postid;
	}

	public String getC_comment() {
		return c_comment;
	}

	public void setC_comment(String c_comment) {
		this.c_comment = c_comment;
	}

	public String getC_comment_status() {
		return c_comment_status;
	}

	public void setC_comment_status(String c_comment_status) {
		this.c_comment_status = c_comment_status;
	}

	public String getC_comment_posttime() {
		return c_comment_posttime;
	}

	public void setC_comment_posttime(String c_comment_posttime) {
		this.c_comment_posttime = c_comment_posttime;
	}

	public String getYurt90w_client_first_name() {
		return yurt90w_client_first_name;
	}

	public void setYurt90w_client_first_name(String yurt90w_client_first_name) {
		this.yurt90w_client_first_name = yurt90w_client_first_name;
	}

	public String getYurt90w_client_image() {
		return yurt90w_client_image;
	}

	public void setYurt90w_client_image(String yurt90w_client_image) {
		this.yurt90w_client_image = yurt90w_client_image;
	}

	public String getYurt90w_client_last_name() {
		return yurt90w_client_last_name;
	}

	public void setYurt90w_client_last_name(String yurt90w_client_last_name) {
		this.yurt90w_client_last_name = yurt90w_client_last_name;
	}

	public String getReplies_count() {
		return replies_count;
	}

	public void setReplies_count(String replies_count) {
		this.replies_count = replies_count;
	}

	public String getReplylastkey() {
		return replylastkey;
	}

	public void setReplylastkey(String replylastkey) {
		this.replylastkey = replylastkey;
	}

	public ArrayList<ViewCommentListData> getReplyListData() {
		return replyListData;
	}

	/**
	 * The setter accepts any list with no check, including null, which would remove the empty-list
	 * default that getReplyListData callers may rely on.
	 */
	public void setReplyListData(ArrayList<ViewCommentListData> replyListData) {
		this.replyListData = replyListData;
	}

	public String getC_verified_user() {
		return c_verified_user;
	}

	public void setC_verified_user(String c_verified_user) {
		this.c_verified_user = c_verified_user;
	}
}
