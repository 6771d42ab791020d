// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.deps.com.google.protobuf

/** The engine's copy of protobuf's ByteString is protobuf's own here. */
typealias ByteString = com.google.protobuf.ByteString
