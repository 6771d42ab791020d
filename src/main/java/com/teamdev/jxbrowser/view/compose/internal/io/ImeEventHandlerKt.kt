package com.teamdev.jxbrowser.view.compose.internal.io
