/*
 * Exposes the shared use-case map through IUseCaseProvider by delegating to the PxConfigManager
 * singleton, which is created, and pxconfig.xml parsed, on first construction.
 */
package com.bravoria.px.framework;

import com.bravoria.wpf.usecase.IUseCaseProvider;

import java.util.HashMap;

public class PxConfigManagerLocator implements IUseCaseProvider {


    PxConfigManager _pcm;


    public PxConfigManagerLocator() {
        _pcm = PxConfigManager.getInstance();
    }


    public HashMap getUseCaseMap() {
        return _pcm.getUseCaseMap();
    }


    public static void main(String[] args) {
        // call the constructor to test it out..
        new PxConfigManagerLocator();

    }

}
