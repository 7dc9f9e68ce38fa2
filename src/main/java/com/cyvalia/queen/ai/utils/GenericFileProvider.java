package com.cyvalia.queen.ai.utils;

import content.FileProviderBase;

/**
 * Adds no behaviour to FileProviderBase and only exists as its own class.
 */
public class GenericFileProvider extends FileProviderBase {
}
