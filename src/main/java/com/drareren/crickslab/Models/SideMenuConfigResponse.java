package com.drareren.crickslab.Models;

/** Reply of the side menu preferences call. */
public class SideMenuConfigResponse {
}
