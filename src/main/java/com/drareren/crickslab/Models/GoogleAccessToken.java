/*
 * Gathers token strings (access, refresh, id token and token type), an error description and a
 * GoogleErrorAPIResp, plus etag, kind, id, snippet, status, content details and cdn objects, each
 * with a plain getter and setter. A field that a response does not fill stays null. Some fields
 * are declared between methods.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class GoogleAccessToken implements Serializable {

    private String access_token;
    private String refresh_token;
    private String etag;
    private String kind;

    private SnippetRes snippet;
    private StatusYTRes status;
    private ContentDetailsYT contentDetails;
    private CdnYT cdn;

    private String id;
    /**
     * error_description is a plain String and error is a structured object. They are separate
     * fields, so callers must check each one.
     */
    private String error_description;
    private GoogleErrorAPIResp error;

    public String getAccess_token() {
        return access_token;
    }

    public String getId() {
        return id;
    }

    public String getError_description() {
        return error_description;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public GoogleErrorAPIResp getError() {
        return error;
    }

    public void setError(GoogleErrorAPIResp error) {
        this.error = error;
    }

    /**
     * This field is declared between methods; its position in the source does not change its
     * behavior.
     */
    private String id_token;

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    /**
     * getToken_type and setToken_type, declared above, use this field; Java allows members to
     * refer to fields that are declared later.
     */
    private String token_type;

    public String getId_token() {
        return id_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public SnippetRes getSnippet() {
        return snippet;
    }

    public void setSnippet(SnippetRes snippet) {
        this.snippet = snippet;
    }

    public StatusYTRes getStatus() {
        return status;
    }

    public void setStatus(StatusYTRes status) {
        this.status = status;
    }

    public ContentDetailsYT getContentDetails() {
        return contentDetails;
    }

    public void setContentDetails(ContentDetailsYT contentDetails) {
        this.contentDetails = contentDetails;
    }

    public CdnYT getCdn() {
        return cdn;
    }

    public void setCdn(CdnYT cdn) {
        this.cdn = cdn;
    }
}
