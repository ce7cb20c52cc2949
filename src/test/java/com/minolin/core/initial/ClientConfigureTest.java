package com.minolin.core.initial;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The client configuration as a log or crash report prints it. */
public class ClientConfigureTest {

    @Test
    public void printingKeepsTheAccessKeySecretOut() {
        ClientConfigure configure = new ClientConfigure();
        configure.setAwsAccessKeySecret("s3cr3t-key");
        assertFalse(configure.toString(), configure.toString().contains("s3cr3t-key"));
    }
}
