/*
 * One message entry: title, brief, links, send time and a read flag.
 */
package com.ralnoza.driver.driver.bean;

public class MessageModel {
    public int id;
    public String title;
    public String brief;
    public String url;
    public String imageUrl;
    public String sendTime;
    public boolean readed;
}
