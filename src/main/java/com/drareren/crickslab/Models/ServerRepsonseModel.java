/*
 * Three read-only strings; file_path keeps its snake_case name in both field and getter, unlike
 * message and status.
 */
package com.drareren.crickslab.Models;

/** Acknowledgement of account and upload calls. */
public class ServerRepsonseModel {
    private String message;
    private String status;
    private String file_path;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getFile_path() {
        return file_path;
    }
}
