#!/usr/bin/env bash
# Builds the app and runs every test. Installs the Debian tools the build needs when they are missing.
set -euo pipefail
cd "$(dirname "$0")"
missing=()
command -v aapt  >/dev/null 2>&1 || missing+=(aapt)
command -v unzip >/dev/null 2>&1 || missing+=(unzip)
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
if [ ${#missing[@]} -gt 0 ]; then
  echo "installing: ${missing[*]}"
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends "${missing[@]}"
fi
# no -q: keep Surefire's "Tests run: N, Failures: F" summary in the output
exec mvn -B -ntp test "$@"
