package com.drareren.crickslab.Models;

/** Reply of the device token update. */
public class NewTokenResponse {
}
