package com.rey.material.app;

/**
 * Stand-in for rey5137's material Dialog: the app only names Dialog.Builder as the type of an
 * unused field, so both are empty.
 */
public class Dialog {

    public static class Builder {
    }
}
