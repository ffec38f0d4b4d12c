/*
 * Declares the contract that turns a use-case request into a BookmarkResponse.
 */
package com.bravoria.px.bookmark;

import com.bravoria.wpf.request.IUseCaseRequest;

public interface IBookmark {

    public abstract BookmarkResponse handleRequest(IUseCaseRequest useCaseRequest);
}
