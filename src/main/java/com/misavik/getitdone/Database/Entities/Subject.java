/*
 * Holds a subject's name, color, database id and a double key. The constructor stamps the key with
 * the current epoch milliseconds and logs it, and setKey lets a loader replace that stamp with a
 * stored value.
 */
package com.misavik.getitdone.Database.Entities;

import android.util.Log;

public class Subject {

    private int id;
    private String subject;
    private int color;
    private double key;

    public Subject(int color, String subject) {
        this.color = color;
        this.subject = subject;
        // The long from currentTimeMillis widens to double without loss, since it is far below
        // 2^53.
        this.key =System.currentTimeMillis();
        Log.d("Subject.class", "Subject: with key " + this.key + "is" + subject);
    }

    public int getColor() {
        return color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public double getKey() {
        return key;
    }

    public void setKey(double key) {
        this.key = key;
    }
}
