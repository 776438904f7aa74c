package com.drareren.crickslab.Utils.RetrofitObjects;

/** Body of the older phone verification calls. */
public class CodeVerficationResendObject {
}
