package com.google.pguide.bean;

import java.io.Serializable;

/** Base of the permission guide's request and answer beans. */
public class BaseBean implements Serializable {
}
