/*
 * Carries one e-mail template as five plain strings, each with its own getter and setter. Nothing
 * checks or defaults a field, so each one stays null until it is set.
 */
package com.apps.PropertyManagerRentTracker;

/**
 * An e-mail template row: its type (L, E, P, ...), title, body, prefix and postfix.
 */
public class EmailTemplateModel {

    /**
     * Any string is accepted here, not only the letters that EmailTemplates passes to its edit
     * dialog.
     */
    private String type;
    private String title;
    private String body;
    private String prefix;
    private String postfix;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }
}
