/*
 * Empty base class; its only effect is making subclasses Serializable.
 */
package com.dorvatra.code.bean;

import java.io.Serializable;

public class ParentBean implements Serializable {
}
