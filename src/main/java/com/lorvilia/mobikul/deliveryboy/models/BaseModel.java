/*
 * Holds the success flag and the message that server responses carry. Jackson fills both fields
 * from JSON, ignores unknown properties and leaves out null values when writing.
 * DashboardResponseData extends it.
 */
package com.lorvilia.mobikul.deliveryboy.models;

import androidx.databinding.BaseObservable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base Model - will hold basic Positive & Negative message from server
 */


@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseModel extends BaseObservable {

    @JsonProperty("success")
    public boolean success;

    @JsonProperty("message")
    public String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
