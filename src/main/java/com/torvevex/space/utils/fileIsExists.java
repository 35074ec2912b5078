/*
 * Reports whether a path names an existing file or directory, printing a console message for each
 * outcome.
 */
package com.torvevex.space.utils;

import java.io.File;

public class fileIsExists {

    public static boolean fileIsExists(String url) {
        try {
            File f=new File(url);
            if(!f.exists()) {
                System.out.println("不存在1");
                return false;
            }

        }catch (Exception e) {
            System.out.println("不存在2");
            return false;
        }
        System.out.println("存在");
        return true;
    }

}
