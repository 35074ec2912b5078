/*
 * Holds a single state string through a getter and setter; it is null until set.
 */
package com.torvevex.space.bean;

public class Succes_Bean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
