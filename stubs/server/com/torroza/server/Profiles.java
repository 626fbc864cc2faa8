package com.torroza.server;

/** Backend replacement (stubs/): own and other members' profiles, profile edits and passwords. */
public class Profiles {

    static void register() {
    }
}
