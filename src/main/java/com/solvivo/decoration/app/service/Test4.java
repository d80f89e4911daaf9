/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvivo.decoration.app.service;

public class Test4 {
}
