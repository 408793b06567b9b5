package com.calnevia.mywalton.models;

/** A handset model picked on the complaint screen. */
public class ModelData {
}
