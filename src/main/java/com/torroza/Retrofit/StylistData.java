/*
 * Maps one JSON object to a record with six String fields. Five fields drop the yurt90w_ prefix
 * that their JSON keys carry, while verified_user keeps the same name in both. The getters and
 * setters have no checks, and keys missing from the response leave null.
 */
package com.torroza.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StylistData {

	/**
	 * Only the annotation string has to match the server key, so the Java field can be renamed
	 * freely but changing the string breaks the mapping.
	 */
	@SerializedName("yurt90w_client_id")
	@Expose
	private String client_id;

	@SerializedName("yurt90w_client_name")
	@Expose
	private String client_name;

	@SerializedName("yurt90w_client_company_name")
	@Expose
	private String client_company_name;

	@SerializedName("yurt90w_client_image")
	@Expose
	private String client_image;

	/**
	 * The follow status is kept as a raw String, and nothing here maps it to a boolean.
	 */
	@SerializedName("yurt90w_client_follow_status")
	@Expose
	private String client_follow_status;

	/**
	 * Unlike the other keys, this one has no yurt90w_ prefix.
	 */
	@SerializedName("verified_user")
	@Expose
	private String verified_user;

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getClient_company_name() {
		return client_company_name;
	}

	public void setClient_company_name(String client_company_name) {
		this.client_company_name = client_company_name;
	}

	public String getClient_image() {
		return client_image;
	}

	public void setClient_image(String client_image) {
		this.client_image = client_image;
	}

	public String getClient_follow_status() {
		return client_follow_status;
	}

	public void setClient_follow_status(String client_follow_status) {
		this.client_follow_status = client_follow_status;
	}

	public String getVerified_user() {
		return verified_user;
	}

	public void setVerified_user(String verified_user) {
		this.verified_user = verified_user;
	}
}
