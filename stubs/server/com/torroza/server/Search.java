package com.torroza.server;

/** Backend replacement (stubs/): search and reviews. */
public class Search {

    static void register() {
    }
}
