/*
 * Models a paged list of media items for Gson, with data carrying the items as DataObj and meta
 * carrying the paging figures as MetaObj. Apart from lastPage, each field name serves as its JSON
 * key under Gson's default naming, so names such as current_page, __v and _id keep their
 * underscores. Every type here is a plain holder with no logic, and lists and objects stay null
 * when their key is absent.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompeteMediaResponse {

    /**
     * Null, not empty, when the key is absent, so a caller iterating it must check for null first.
     */
    private List<DataObj> data;
    private MetaObj meta;

    public List<DataObj> getData() {
        return data;
    }

    public MetaObj getMeta() {
        return meta;
    }

    public void setData(List<DataObj> data) {
        this.data = data;
    }

    public void setMeta(MetaObj meta) {
        this.meta = meta;
    }

    public static class DataObj {

        /**
         * Timestamps are kept as raw strings; no parsing or time zone handling happens here.
         */
        private String createdAt;
        private String mediaType;
        private String muuid;
        private String path;
        private String status;
        private String thumbnail;
        private String title;
        private String updatedAt;
        /**
         * Primitive int, so a missing __v reads as 0 rather than null.
         */
        private int __v;
        private String _id;

        public String getCreatedAt() {
            return createdAt;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getMuuid() {
            return muuid;
        }

        public String getPath() {
            return path;
        }

        public String getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public int get__v() {
            return __v;
        }

        public String get_id() {
            return _id;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setMuuid(String muuid) {
            this.muuid = muuid;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public static class MetaObj {

        /**
         * Primitive ints default to 0 when missing, so a real 0 cannot be told apart from an
         * absent value.
         */
        private int current_page;
        @SerializedName("last_page")
        @Expose
        private Integer lastPage;
        private int per_page;
        private int total;

        public int getCurrent_page() {
            return current_page;
        }

        public Integer getLastPage() {
            return lastPage;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setLastPage(Integer lastPage) {
            this.lastPage = lastPage;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
