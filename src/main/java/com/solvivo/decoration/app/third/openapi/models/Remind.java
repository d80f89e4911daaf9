package com.solvivo.decoration.app.third.openapi.models;

/**
 * <p>Remind</p>
 *
 */
public class Remind {
}
