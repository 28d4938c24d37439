/*
 * Carries a settings row's title, the message shown under it and a check flag, set through the
 * full constructor or the setters. The no-argument constructor leaves them null, null and false.
 */
package com.lorberix.convenient.uninstall.bean;

/**
 * One row of the settings list.
 */
public class SetBean {

    private String title;
    private String message;
    private boolean check;

    public SetBean() {
    }

    public SetBean(String title, String message, boolean check) {
        this.title = title;
        this.message = message;
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
