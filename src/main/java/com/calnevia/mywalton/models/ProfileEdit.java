package com.calnevia.mywalton.models;

/** The answer to a profile update; callers read only its status code. */
public class ProfileEdit {
}
