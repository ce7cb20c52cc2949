package com.minolin.core.im.login;

public interface IIMLoginClient {
}
