// Stand-in for the Moku task-wall SDK: opens nothing and returns.
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
}
