package com.telbetra.richeditor.model;

/**
 * A media block (image or video) that the rich editor embeds; it is uploaded first and then
 * inserted by its remote url.
 */
public interface IBlockImageSpanObtainObject {
}
