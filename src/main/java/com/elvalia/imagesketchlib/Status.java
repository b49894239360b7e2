package com.elvalia.imagesketchlib;

/**
 * State of an operation: LOADING while in progress, SUCCESS or ERROR once it has finished.
 */
public enum Status {
    /**
     * Indicates the operation has completed successfully.
     */
    SUCCESS,

    /**
     * Indicates the operation not completed successfully.
     */
    ERROR,

    /**
     * Indicates in progress state.
     */
    LOADING
}
