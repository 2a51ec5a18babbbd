/*
 * Callback contract for the asynchronous requests: each method receives the integer code that
 * identifies which request finished.
 */
package com.ixvarix.qspapp.utils.mynetutils;

import java.io.IOException;

public interface OkListener {
    void onSuccess( int requestCode, String response);

     void onError( int requestCode, IOException e);
}
