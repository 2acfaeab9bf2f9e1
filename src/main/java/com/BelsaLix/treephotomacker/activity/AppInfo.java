package com.BelsaLix.treephotomacker.activity;

/**
 * One promoted app from the ads reply: its name, package, icon and description. order holds the
 * count of featured apps in the reply, which Start_Activity reads to decide how many cards show.
 */
public class AppInfo {
    /**
     * Each field stays null, or 0 for order, until its setter runs.
     */
    private int order;
    private String appName;
    private String packageName;
    private String iconUrl;
    private String description;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * This class has no getter for description, so the value set here is never read through it.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
