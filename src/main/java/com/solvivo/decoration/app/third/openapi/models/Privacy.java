package com.solvivo.decoration.app.third.openapi.models;

/**
 * <p>Privacy</p>
 *
 */
public class Privacy {
}
