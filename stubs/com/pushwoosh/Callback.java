// Stand-in for the Pushwoosh SDK's result callback, the lambda that getTags and sendTags call back.
package com.pushwoosh;

public interface Callback<T> {

    void process(Result<T> result);
}
