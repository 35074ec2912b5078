/*
 * Single-method contract that hands an implementer a SaveBkBean.
 */
package com.torvevex.space.service;

import com.torvevex.space.bean.SaveBkBean;

public  interface UploadImgBk {
    public void imgPath(SaveBkBean bean);
}
