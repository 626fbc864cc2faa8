package com.torroza.server;

/** Backend replacement (stubs/): education videos, categories, events and favourites. */
public class Education {

    static void register() {
    }
}
