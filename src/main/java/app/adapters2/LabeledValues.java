/*
 * Serializable holder of four strings: label, extra, detail and value. After construction only
 * detail and extra can be changed, and value has no getter.
 */
package app.adapters2;

import java.io.Serializable;

public class LabeledValues implements Serializable {

    private String label;
    String value;
    private String detail;
    private String extra;

    /**
     * The argument order is title, extra, detail, value, which differs from the field order; title
     * is stored as label.
     */
    public LabeledValues(String title, String extra, String detail, String value) {
        this.label = title;
        this.value = value;
        this.detail = detail;
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
