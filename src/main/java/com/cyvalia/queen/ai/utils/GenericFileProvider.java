package com.cyvalia.queen.ai.utils;

import androidx.core.content.FileProvider;

/**
 * Adds no behaviour to FileProvider and only exists as its own class.
 */
public class GenericFileProvider extends FileProvider {
}
