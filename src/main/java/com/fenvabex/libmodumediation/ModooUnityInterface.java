/*
 * Declares the single callback through which the library hands Unity a method name and its
 * parameter.
 */
package com.fenvabex.libmodumediation;

/**
 * Implemented by Unity and handed in through MEDAds.registerModooUnityInterface.
 */
public interface ModooUnityInterface {

    void modooUnityCallback(String method, String param);

}
