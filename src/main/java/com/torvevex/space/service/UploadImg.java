/*
 * Single-method contract that hands an implementer an image path string.
 */
package com.torvevex.space.service;

public  interface UploadImg {
    public void imgPath(String str);

}
