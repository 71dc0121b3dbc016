// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic;

public enum ParameterType {
    IN,
    OUT
}
