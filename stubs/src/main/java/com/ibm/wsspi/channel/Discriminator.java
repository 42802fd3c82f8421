// Stand-in for the host framework's protocol discriminator (com.ibm.wsspi.channel.Discriminator). The
// framework stand-in builds chains of one channel per layer, so it never has to choose between
// channels and calls no discriminator member.
package com.ibm.wsspi.channel;

public interface Discriminator {
}
