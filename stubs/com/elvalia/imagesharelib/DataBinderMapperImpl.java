// Stand-in for the data-binding mapper of a library this app depends on (not served by any registry):
// it binds no layout of this app.
package com.elvalia.imagesharelib;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
}
