// Stand-in for the premium library's marker interface com.telriro.premiumhelper.ScreenTag, which no registry serves. The
// app's permission, overlay-tips and capture-consent screens carry it for the library to read
// (an is-check on the activity); it has no members.
package com.telriro.premiumhelper

interface ScreenTag
